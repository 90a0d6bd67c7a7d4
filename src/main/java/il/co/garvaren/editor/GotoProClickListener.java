/*
 * Click handler for the upgrade button: it records an analytics event, then opens the store
 * listing for this package through a VIEW intent started from the fragment.
 */
package il.co.garvaren.editor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class GotoProClickListener implements View.OnClickListener {
	
	final GotoProFragment fragment;
	
    GotoProClickListener(final GotoProFragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * Passes the three strings and the value 1 to the event builder, and hands its result to the
     * object obtained for the fragment's activity.
     */
    void sendAnalyticsEvent(String cat, String act, String what) {
        com.google.a.a.a.p tracker = com.google.a.a.a.p.a((Context) this.fragment.getActivity());
        tracker.a(com.google.a.a.a.au.a(cat, act, what, 1L).a());   	
    }

	@Override
	public void onClick(View v) {
		sendAnalyticsEvent("Goto Play", "from fragment", "goto editor pro");
        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=il.co.garvaren.editor"));
        this.fragment.startActivity(viewIntent);		
	}	
}
