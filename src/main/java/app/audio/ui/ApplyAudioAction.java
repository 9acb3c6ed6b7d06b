/*
 * Last grant step for actions that need write-settings access: it saves and applies the fragment's
 * pending audio, using the request code as the action code.
 */
package app.audio.ui;

import app.permission.PermissionHelper;

class ApplyAudioAction implements PermissionHelper.PermissionGrantCallback {

    final PermissionResultCallback callback;

    ApplyAudioAction(PermissionResultCallback c){
        callback=c;
    }


    @Override
    public void onGranted(String[] permissions, int requestCode) {
        callback.fragment.audioActions.saveAndApply(callback.audio,requestCode,null);
    }
}
