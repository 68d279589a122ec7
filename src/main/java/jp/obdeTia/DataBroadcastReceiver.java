/*
 * Shares one per-install ID among the other packages returned by
 * findInstalledPackages("selvevik.", false). onReceive answers another app's ordered broadcast
 * with this app's stored id, boot code and package name. initUserData must run first: it sets the
 * static appState and packagesName, loads the user name and UUID, and saves the boot code. It then
 * either queries the other packages one at a time through sendNextBroadcast, with BootReceiver
 * collecting each reply, or, when there are none and no UUID was loaded, creates one through
 * setUUID.
 */
package jp.obdeTia;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.UUID;

public class DataBroadcastReceiver extends BroadcastReceiver{
    static AppContext appState;
    static ArrayList<String> packagesName;

    public DataBroadcastReceiver(){}

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = new Bundle();

        //id
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + ".id", Context.MODE_PRIVATE);
        // The default is "-1", so an app that has no ID yet replies with "-1".
        String id = preferences.getString("id", "-1");
        bundle.putString("id", id);
        // The same ID goes under both "id" and "ID".
        bundle.putString("ID", id);
        int bootMonth = preferences.getInt("BootM", -1);
        bundle.putInt("BootM", bootMonth);
        //PackageName
        bundle.putString("PackageName", context.getPackageName());

        //bundle
        setResultExtras(bundle);
    }

    public static void initUserData(AppContext app)
    {
        appState = app;
        MainController controller = appState.mainController;

        if (AdConfig.debugMode)
        {
            Toast.makeText(appState.activity, "DEBUG USER", Toast.LENGTH_LONG).show();
        }

        //userName
        appState.userName = controller.readStringFile("userName");
        // If readStringFile returns null, the name becomes an empty string.
        if (appState.userName == null)
        {
                appState.userName = "";
        }

        //UUID
        appState.uuid = "";
        FlaggedDataInput flaggedInput = controller.openReader("UUID");
        if (flaggedInput != null)
        {
            // Reads numbers until readCheckedNumber returns null and appends the decimal form of
            // each one. For example, 3, 47 and 42 give "34742".
            while (true)
            {
                Number value = controller.readCheckedNumber(flaggedInput);
                if (value == null)
                {
                    break;
                }
                appState.uuid = appState.uuid + value.intValue();
            }
            controller.closeReader(flaggedInput);
            // The UUID counts as ready only when the file could be opened.
            appState.uuidReady = true;
        }
        else
        {
            // With no UUID file, this is logged as the first boot.
            AppContext.recordEvent(appState.activity, appState.config.bootKey, "system", "firstBoot", "android");
        }

        SharedPreferences preferences1 = appState.activity.getSharedPreferences(appState.packageName + ".id", Context.MODE_PRIVATE);
        int bootCode = Assets.getBootCode();
        SharedPreferences.Editor editor = preferences1.edit();
        editor.putInt("BootM", bootCode);
        // commit writes synchronously, so the boot code is stored before any other package is
        // queried.
        editor.commit();

        packagesName = appState.mainController.findInstalledPackages("selvevik.", false);
        // Removes this app's own package so it never queries itself.
        packagesName.remove(appState.packageName);
        if (0 < packagesName.size())
        {
            sendNextBroadcast(appState.activity);
        }
        else
        {
            // With no other packages, a new ID is created only if none was loaded.
            if (appState.uuidReady == false)
            {
                setUUID(appState, null);
            }
        }
    }

    /**
     * Returns true for this app's own package. Otherwise it compares the current boot code with
     * "BootM" in the preferences file named packageName, which lives in this app's own data; a
     * missing value is -1.
     */
    public static boolean isBoot(Context context, String packageName){
        if(context.getPackageName().equals(packageName)){
            return true;
        }

        SharedPreferences preferences = context.getSharedPreferences(packageName, Context.MODE_PRIVATE);
System.out.println("isBoot " + packageName + "  "  + Assets.getBootCode() + "  " + preferences.getInt("BootM", -1));

        if(Assets.getBootCode() == preferences.getInt("BootM", -1)){
            return true;
        }

        return false;
    }

    static void sendNextBroadcast(Context context)
    {
        // Each call takes the head of the list and removes it, so calls made one after another
        // visit the packages in list order until the list is empty.
        if (packagesName.size() == 0){return;}
        String nextPackage = packagesName.get(0);
        packagesName.remove(0);
        Intent intent = new Intent();
        // Targets this same receiver class by name inside the other package.
        intent.setComponent(new ComponentName(nextPackage, "jp.obdeTia.DataBroadcastReceiver"));
        intent.putExtra("id", "-1");
        intent.putExtra("ID", "-1");
        intent.putExtra("BootM", -1);
        // An ordered send, with BootReceiver as the final result receiver, initial code 0, and no
        // initial data or extras.
        context.sendOrderedBroadcast(intent, null, new BootReceiver(), null, 0, null, null);
    }


    static void setUUID(AppContext app, String uuidStr)
    {
        String id;
        // A null argument means a fresh random UUID.
        if (uuidStr == null)
        {
            id = UUID.randomUUID().toString();
        }
        else
        {
            id = uuidStr;
        }
        // The raw ID string is stored under "id", the key onReceive reports to other apps.
        SharedPreferences preferences = app.activity.getSharedPreferences(app.packageName + ".id", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("id", id);
        editor.commit();
        DebugLog.logDebug("setUUID_inSharedPreferences", app.packageName + ".id");

        // Debug mode changes the ID only after the preferences write, so the file and app.uuid get
        // "999999" while the preferences keep the real ID.
        if (AdConfig.debugMode)
        {
            id = "999999";
        }

        FlaggedDataOutput writer = app.mainController.openWriter("UUID");
        String uuid = "";
        // each character except '-' is stored as a number: characters from 'A' upward as 10 and more, others as their digit value
        for (int i = 0; i < id.length(); i++)
        {
            String substring = id.substring(i, i + 1);
            if (!substring.equals("-"))
            {
                char ch = substring.toCharArray()[0];
                int asc = ch - 'A';
                // Example: 'f' - 'A' = 37, so it is stored as 47; '7' is below 'A', so it goes
                // through Integer.valueOf and is stored as 7. Any other non-digit below 'A' makes
                // Integer.valueOf throw.
                int n = (asc < 0) ? Integer.valueOf(substring) : (asc + 10);
                app.mainController.writeEncodedNumber(n, writer);
                uuid = uuid + n;
            }
        }

        app.mainController.closeWriter(writer);
        app.uuid = uuid;
        app.uuidReady = true;
        // Called only after uuid and uuidReady are set.
        app.onUuidReady();

System.out.println("UUIDMAKE  " + uuidStr + " , " + app.uuid);
    }
}
