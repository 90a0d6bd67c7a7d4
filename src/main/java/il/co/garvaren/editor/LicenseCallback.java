package il.co.garvaren.editor;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class LicenseCallback implements com.google.android.a.a.m {

    final NewMainActivity activity;

    LicenseCallback(final NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int policyReason) {
        if (this.activity.isFinishing()) {
            // Don't update UI if Activity is finishing.
            return;
        }
        // Should allow user access.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        sharedPreferences.edit().putInt("ksdhf", 765).commit();
    }

    @Override
    public void b(int policyReason) {
        if (this.activity.isFinishing()) {
            // Don't update UI if Activity is finishing.
            return;
        }
        // retry: only complain when no earlier check succeeded
        if (policyReason == 291) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
            int licenseState = sharedPreferences.getInt("ksdhf", 764);
            if (licenseState != 765) {
                new AlertDialog.Builder(this.activity)
                        .setCancelable(false)
                        .setTitle(R.string.licProblem)
                        .setMessage(R.string.licRetry)
                        .setPositiveButton(android.R.string.ok,
                                new LicenseRetryListener(this))
                        .setNegativeButton(android.R.string.cancel,
                                new LicenseExitListener(this))
                        .show();
            }
        } else {
            // Should not allow access: remember the unlicensed state and
            // close the app once the user confirms the dialog.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
            sharedPreferences.edit().putInt("ksdhf", 764).commit();
            new AlertDialog.Builder(this.activity)
                    .setCancelable(false)
                    .setTitle(R.string.licProblem)
                    .setMessage(R.string.licNotLicenced)
                    .setPositiveButton(android.R.string.ok,
                            new LicenseNotLicensedListener(this))
                    .show();
        }
    }

    @Override
    public void c(int i) {
        if (this.activity.isFinishing()) {
            // Don't update UI if Activity is finishing.
            return;
        }
    }
}
