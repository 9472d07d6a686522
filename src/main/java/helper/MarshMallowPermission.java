/*
 * Wraps runtime permission checks and requests for one Activity, using the AndroidX compat
 * helpers. Each check method returns true only when its permission is granted, except
 * checkPermissionForLocation, which accepts either coarse or fine. Each request method opens the
 * system dialog under its own request code, so the activity's result callback can tell which
 * request answered. Check and request methods never call each other, so callers must check first
 * and then request when the check returns false.
 */
package helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * All the permissions added in this class.
 */
public class MarshMallowPermission{
    /**
     * Serves both as the context for checks and as the host that receives request results.
     */
    Activity activity;
    /**
     * The request codes 2 through 10 are distinct, so a result can be matched to the method that
     * started it.
     */
    public static final int EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE = 2;
    public static final int CAMERA_PERMISSION_REQUEST_CODE = 3;
    public static final int LOCATION_PERMISSION_REQUEST_CODE = 4;
    public static final int COARSE_LOCATION_PERMISSION_REQUEST_CODE = 5;
    public static final int FINE_LOCATION_PERMISSION_REQUEST_CODE = 6;
    public static final int CONTACTS_PERMISSION_REQUEST_CODE = 7;
    public static final int READ_CONTACTS_PERMISSION_REQUEST_CODE = 8;
    public static final int WRITE_CONTACTS_PERMISSION_REQUEST_CODE = 9;
    public static final int EXTERNAL_STORAGE_READ_PERMISSION_REQUEST_CODE = 10;


    public MarshMallowPermission(Activity activity) {
        this.activity = activity;
    }

//check os version 23 or above
    public boolean isMarshMallow(){
      // M is API 23: on API 22 this returns false, and on 23 or later it returns true.
      return  Build.VERSION.SDK_INT  >= Build.VERSION_CODES.M;
    }

    // check two permission for access location
    public boolean checkPermissionForLocation() {
        int coarsePermissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        int fineLocationPermissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION);

        // Returns false only when neither is granted; for example, coarse granted with fine denied
        // returns true.
        if (coarsePermissionCheck != PackageManager.PERMISSION_GRANTED &&
                fineLocationPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;

        }
    }

    // check permission for access coarse location
    public boolean checkPermissionForCoarseLocation() {
        int coarsePermissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        if (coarsePermissionCheck != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    // check permission for access fine location
    public boolean checkPermissionForFineLocation() {
        int fineLocationPermissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.ACCESS_FINE_LOCATION);

        if (fineLocationPermissionCheck != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    public boolean checkPermissionForReadContacts(){
        int permissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_CONTACTS);

        if(permissionCheck!= PackageManager.PERMISSION_GRANTED){
            return false;
        }else {
            return true;
        }
    }

    public boolean checkPermissionForWriteContacts(){
        int permissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_CONTACTS);

        if(permissionCheck!= PackageManager.PERMISSION_GRANTED){
            return false;
        }else {
            return true;
        }
    }

    public boolean checkPermissionForAudioRecording(){
        int permissionCheck = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.RECORD_AUDIO);

        if(permissionCheck!= PackageManager.PERMISSION_GRANTED){
            return false;
        }else {
            return true;
        }
    }

    /**
     * Both must be granted; a single denial makes this return false.
     */
    public boolean checkPermissionForContacts(){
        return checkPermissionForReadContacts() && checkPermissionForWriteContacts();
    }

    public boolean checkPermissionForExternalStorage(){
        int result = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForReadExternalStorage(){
        int result = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public boolean checkPermissionForCamera(){
        int result = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissionForExternalStorage(){
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
    }

    public void requestPermissionForReadExternalStorage(){
        // Asks for two permissions in one dialog; the results for code 10 come back in this array
        // order.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.MANAGE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_READ_PERMISSION_REQUEST_CODE);
    }

    public void requestPermissionForCamera(){
        // CAMERA_PERMS also asks for read storage, so the result for code 3 holds two entries,
        // while checkPermissionForCamera checks only the camera.
        ActivityCompat.requestPermissions(activity,  CAMERA_PERMS, CAMERA_PERMISSION_REQUEST_CODE );
    }


    // requesting permission for access location
    private static final String[] LOCATION_PERMS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION

    };
    public void requestPermissionForLocation() {
        // Both location permissions are asked together under code 4, with results in
        // LOCATION_PERMS order.
        ActivityCompat.requestPermissions(activity, LOCATION_PERMS, LOCATION_PERMISSION_REQUEST_CODE);
    }


    // requesting permission for access Coarse location
    public void requestPermissionForCoarseLocation() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, COARSE_LOCATION_PERMISSION_REQUEST_CODE);
    }

    // requesting permission for access Fine location
    public void requestPermissionForFineLocation() {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, FINE_LOCATION_PERMISSION_REQUEST_CODE);
    }


    // contacts permissions (read and write)
    private static final String[] CONTACTS_PERMS = {
        Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS

    };

    /**
     * Used only by requestPermissionForCamera.
     */
    private static final String[] CAMERA_PERMS = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };



}
