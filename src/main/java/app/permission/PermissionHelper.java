/*
 * Wraps Android runtime permissions and the write-system-settings screen for one fragment, with
 * one pending callback at a time. requestPermission stores the callback and permission, then calls
 * back at once, shows a rationale dialog (always for write-settings), or asks the system. The
 * fragment forwards onRequestPermissionsResult to handleResult and every onActivityResult to
 * resumeAfterSettings. A refusal leads to showRationale, whose positive button asks again, opens
 * app details, or opens the write-settings screen; the settings paths set awaitingSettings so the
 * next activity result rechecks. Later requests replace the stored callback, so a grant always
 * goes to the most recent request.
 */
package app.permission;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ixroTo.top100.R;

public class PermissionHelper {


    public static String writeContactsPermission = Manifest.permission.WRITE_CONTACTS;
    public static String writeStoragePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Unlike the two permission names above, this is a settings screen action, which hasPermission
     * and requestPermission handle separately.
     */
    public static String writeSettingsAction = Settings.ACTION_MANAGE_WRITE_SETTINGS;

    public interface PermissionGrantCallback{
        void onGranted(String[] permissions,int requestCode);
    }

    /**
     * Replaced by every requestPermission call; handleResult and resumeAfterSettings deliver
     * grants to whichever callback was set last.
     */
    PermissionGrantCallback grantCallback;
    Fragment fragment;
    AlertDialog.Builder dialogBuilder;
    /**
     * Set when a settings screen is opened, so resumeAfterSettings rechecks on return; that check
     * clears it.
     */
    boolean awaitingSettings=false;
    /**
     * Static, so every PermissionHelper instance shares the last requested permission.
     */
    public static String currentPermission;


    public PermissionHelper(Fragment f){
        fragment=f;
    }

    /**
     * A single granted result calls the stored callback. On a refusal the dialog's positive button
     * asks again when the system would show a rationale, and otherwise opens app settings. An
     * empty result, as from a cancelled request, does nothing.
     */
    public void handleResult(final int requestCode, final String[] permissions, final int[] grantResults){

        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if(grantCallback!=null)
            {
                grantCallback.onGranted(permissions,requestCode);

            }
        } else if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(),permissions[0]);

            showRationale(permissions[0],requestCode,showRationale);
        }
    }
    void openAppSettings(int requestCode,String settingsType) {
        //Open the specific App Info page:
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", fragment.getActivity().getPackageName(), null));

        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.startActivityForResult(intent, requestCode);
        }

    }

    /**
     * Write-settings is checked with Settings.System.canWrite; below Marshmallow everything counts
     * as held, and on Marshmallow and later a null permission gives false.
     */
    public  boolean hasPermission(String permission) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if(permission!=null && permission.equals(writeSettingsAction)){
                return Settings.System.canWrite(fragment.getContext());
            }
            else if(permission!=null && ContextCompat.checkSelfPermission(fragment.getContext(), permission) == PackageManager.PERMISSION_GRANTED){
                return true;
            }
            else if(permission==writeStoragePermission && Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
                return true;
            }
        }
        else {
            return true;
        }

        return false;
    }



    /**
     * The callback can run synchronously here when access is already held, so a chained callback
     * may start the next request at once. Write-settings is granted on a settings screen rather
     * than through the runtime dialog, so it always goes through the rationale dialog first.
     */
    public void requestPermission(final int requestCode,final String permission,final PermissionGrantCallback callback){

        grantCallback = callback;
        currentPermission = permission;

        if(hasPermission(permission)){
            callback.onGranted(new String[]{currentPermission},requestCode);
        }

        else if (currentPermission.equals(writeSettingsAction)) {
            showRationale(currentPermission, requestCode,true);
        }
        else {
            requestRuntimePermission(currentPermission,requestCode);
        }
    }

    /**
     * On success the callback receives writeSettingsAction as its permission array. The flag is
     * cleared after the check; if the dialog is shown again, its button sets the flag anew when
     * clicked later, so this clearing does not cancel that.
     */
    public void resumeAfterSettings(int requestCode){

        if(awaitingSettings)
        {
            if(hasPermission(currentPermission)){
                grantCallback.onGranted(new String[]{writeSettingsAction},requestCode);
            }
            else {
                showRationale(currentPermission,requestCode,false);
            }
            awaitingSettings=false;
        }
    }


    public void requestRuntimePermission(final String permissionType, final int req){
        fragment.requestPermissions(new String[] {permissionType },req);
    }

    /**
     * With runtimePermission false, the app details page opens instead of the system prompt, and
     * the flag makes the return path recheck.
     */
    public void requestOrOpenSettings(final String permissionType, final int req,final boolean runtimePermission){

        if (runtimePermission) {
            fragment.requestPermissions(new String[] {permissionType }, req);
        } else {
            awaitingSettings=true;
            openAppSettings(req,permissionType);
        }
    }

    /**
     * The package URI narrows the write-settings screen to this app, and the result returns to
     * onActivityResult under requestCode.
     */
    public void openWriteSettings(final int requestCode){
        final Intent intent = new Intent(writeSettingsAction);
        intent.setData(Uri.parse("package:" + fragment.getActivity().getPackageName()));
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }


    public void showRationale(final String permission,final int requestCode,final boolean runTimePermission){


        // The builder is created once and reused; each call resets the icon, buttons, title and
        // message before building a new dialog.
        if(dialogBuilder==null){
            dialogBuilder=new AlertDialog.Builder(fragment.getContext());

        }
        dialogBuilder.setIcon(R.mipmap.ic_launcher);
        dialogBuilder.setNegativeButton(R.string.bygzka_tkayu_yijv, new DialogInterface.OnClickListener() {
            // the negative button does nothing
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        dialogBuilder.setPositiveButton(R.string.yjdg_jvbz_ccn0ub, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Write-settings always goes to its own screen; other permissions follow
                // runTimePermission.
                if(permission.equals(writeSettingsAction))
                {
                    awaitingSettings=true;
                    openWriteSettings(requestCode);
                }
                else {
                    requestOrOpenSettings(permission,requestCode,runTimePermission);
                }
            }
        });

        dialogBuilder.setTitle(R.string.hyuss_tapbqt_xfzl);
        // The message ends with the raw permission or settings action name.
        dialogBuilder.setMessage(fragment.getString(R.string.ymbq_ctmdsw_so4)+" "+permission);

        AlertDialog alert = dialogBuilder.create();

        alert.show();
    }
}
