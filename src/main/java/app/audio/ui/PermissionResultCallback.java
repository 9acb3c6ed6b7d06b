/*
 * Holds one action request and, once storage access is granted, picks the next step. Contact
 * actions ask for contact-write access and then pick a contact, save and share go straight to the
 * saver, and every other action asks for write-settings access first.
 */
package app.audio.ui;

import app.permission.PermissionHelper;
import app.ringtone.RingtoneSaver;

import com.ixroTo.top100.audio.Ringtone;

class PermissionResultCallback implements PermissionHelper.PermissionGrantCallback {


    final AudioFragment fragment;
    final int actionCode;
    final Ringtone audio;

    PermissionResultCallback(AudioFragment fragment,int audioActionCode,Ringtone ringtone) {
        this.fragment=fragment;
        this.actionCode=audioActionCode;
        this.audio=ringtone;
    }

    @Override
    public void onGranted(String[] permissions, int requestCode) {

        // Each follow-up request replaces the helper's stored callback, so the next grant reaches
        // the new step and not this one.
        if(actionCode ==RingtoneSaver.Companion.getActionContact()){
            fragment.permissionHelper.requestPermission(actionCode,fragment.permissionHelper.writeContactsPermission,new PickContactAction(this));
        }
        else if(actionCode ==RingtoneSaver.Companion.getActionDone() || actionCode ==RingtoneSaver.Companion.getActionShare()){
            fragment.audioActions.saveAndApply(audio, actionCode,null);
        }
        else {
            fragment.permissionHelper.requestPermission(actionCode,fragment.permissionHelper.writeSettingsAction,new ApplyAudioAction(this));
        }


    }
}
