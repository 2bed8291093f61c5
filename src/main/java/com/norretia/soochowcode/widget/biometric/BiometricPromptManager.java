/*
 * Answers whether fingerprint hardware exists, whether a fingerprint is enrolled and whether the
 * system prompt can be used, then runs that prompt and maps its outcome onto
 * OnBiometricIdentifyCallback. Every check starts from fingerprintManager, which is null below
 * Android M, so each answer there is false; the prompt itself needs Android P.
 */
package com.norretia.soochowcode.widget.biometric;

import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

/**
 * Fingerprint state from FingerprintManager and the system BiometricPrompt (API 28+). authenticate
 * needs an Activity passed to from().
 */
public class BiometricPromptManager {

    private final Context context;

    private BiometricPromptManager(Context context) {
        this.context = context;
    }

    public static BiometricPromptManager from(Context context) {
        return new BiometricPromptManager(context);
    }

    private FingerprintManager fingerprintManager() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE) : null;
    }

    /**
     * Fingerprint hardware present.
     */
    public boolean isDeviceSupportBiometric() {
        FingerprintManager manager = fingerprintManager();
        return manager != null && manager.isHardwareDetected();
    }

    /**
     * Hardware present but no fingerprint enrolled yet.
     */
    public boolean needSetBiometric() {
        // isDeviceSupportBiometric runs first and returns false for a null manager, so the second
        // fingerprintManager() call is non-null.
        return isDeviceSupportBiometric() && !fingerprintManager().hasEnrolledFingerprints();
    }

    /**
     * Ready for the system prompt: hardware present, fingerprint enrolled.
     */
    public boolean isBiometricPromptEnable() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !isDeviceSupportBiometric() || needSetBiometric()) {
            return false;
        }
        // On Android P the fingerprint checks above are enough; from Q, BiometricManager must also
        // report BIOMETRIC_SUCCESS.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                || context.getSystemService(BiometricManager.class).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
    }

    public void authenticate(final OnBiometricIdentifyCallback callback) {
        // Below Android P the method returns without calling any callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        // getMainExecutor makes both the negative button and every result arrive on the main
        // thread.
        Executor executor = context.getMainExecutor();
        new BiometricPrompt.Builder(context)
                .setTitle("指纹验证")
                .setDescription("请验证已录入的指纹")
                .setNegativeButton("取消", executor, (dialog, which) -> callback.onCancel())
                .build()
                .authenticate(new CancellationSignal(), executor, new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        // A cancel by the system or by the user, like the negative button, becomes
                        // onCancel; any other error becomes onError, whose flag is true only for
                        // the two lockout codes.
                        if (errorCode == BiometricPrompt.BIOMETRIC_ERROR_CANCELED
                                || errorCode == BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED) {
                            callback.onCancel();
                        } else {
                            callback.onError(errorCode, String.valueOf(errString),
                                    errorCode == BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT
                                            || errorCode == BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT);
                        }
                    }

                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        callback.onSucceeded();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        // A finger was read but didn't match, and the prompt stays open for
                        // another try.
                        callback.onFailed();
                    }
                });
    }

    public interface OnBiometricIdentifyCallback {
        void onUsePassword();

        void onSucceeded();

        void onFailed();

        void onError(int code, String reason, boolean isFingerPrintDisable);

        void onCancel();
    }
}
