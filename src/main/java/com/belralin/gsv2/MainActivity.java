/*
 * Hosts the toolbar, the navigation drawer and the NavHostFragment over mobile_navigation, and
 * holds the state the fragments, callbacks and BluetoothThread share. Static fields keep the
 * running activity, the login, the selected user and the two server services: mainService on the
 * main server (serverAddress, overridable through the gsv.server system property) and userService
 * on postAddress, the saved center's URL or else the main server. The instance keeps the three
 * local databases, the dates the Home and Usage screens start from, the notification channel and
 * the Bluetooth helpers, including the registered gas timer's MAC address in SharedPreferences.
 */
package com.belralin.gsv2;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.belralin.gsv2.classes.LeakCheckDBHelper;
import com.belralin.gsv2.classes.LeakCheckOutterDBHelper;
import com.belralin.gsv2.classes.Meter;
import com.belralin.gsv2.classes.MyDBHelper;
import com.belralin.gsv2.classes.Pressure;
import com.belralin.gsv2.classes.SaveData;
import com.belralin.gsv2.classes.User;
import com.belralin.gsv2.classes.UserLogin;
import com.belralin.gsv2.databinding.NavHeaderMainBinding;
import com.belralin.gsv2.http.SelfSigningHelper;
import com.belralin.gsv2.http.factory.RetrofitFactory;
import com.belralin.gsv2.http.service.UserService;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MainActivity extends AppCompatActivity {
    private static final String CHANNEL_ID = "gsv2";
    private static final String STORE_ADDRESS = "https://store.example/";
    private static final int REQUEST_PERMISSIONS = 1;

    public static MainActivity activity;
    public static UserLogin loginAccount;
    public static User selectUser;
    public static UserService userService;
    public static UserService mainService;

    public MyDBHelper myHelper;
    public LeakCheckDBHelper lcHelper;
    public LeakCheckOutterDBHelper lcOHelper;
    public File userDataContainFile;
    public String postAddress;
    public NavController navController;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public LocalDate today = LocalDate.now();
    public LocalDate startday = today;
    // The Home strip shows five months from here, so it ends at the current month.
    public LocalDate homefragStartday = today.minusMonths(4);

    private AppBarConfiguration appBarConfiguration;
    private NavHeaderMainBinding navHeader;
    private String pairDevice;

    // The main server; the gsv.server system property points it elsewhere, e.g. at a local stand-in.
    public static String serverAddress() {
        return System.getProperty("gsv.server", "https://server.example");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_main);

        myHelper = new MyDBHelper(this);
        lcHelper = new LeakCheckDBHelper(this);
        lcOHelper = new LeakCheckOutterDBHelper(this);
        userDataContainFile = new File(getFilesDir(), ".gsvusrdat");
        pairDevice = getSharedPreferences("Data", MODE_PRIVATE).getString("pairDevice", null);

        // MainActivity may start without the splash, which normally sets the helper.
        if (SelfSigningHelper.instance == null) SelfSigningHelper.instance = new SelfSigningHelper();
        postAddress = savedCenterURL();
        if (postAddress == null || postAddress.isEmpty()) postAddress = serverAddress();
        mainService = RetrofitFactory.Companion.createRetrofit(serverAddress()).create(UserService.class);
        userService = RetrofitFactory.Companion.createRetrofit(postAddress).create(UserService.class);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navHeader = NavHeaderMainBinding.bind(navigationView.getHeaderView(0));
        appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.nav_home, R.id.nav_usage, R.id.nav_leakcheck, R.id.nav_afterservice, R.id.nav_login)
                .setOpenableLayout(drawer)
                .build();
        NavHostFragment navHostFragment = (NavHostFragment) getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment_content_main);
        navController = navHostFragment.getNavController();
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration);
        NavigationUI.setupWithNavController(navigationView, navController);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp();
    }

    // The center URL of the saved session, or null without a readable session file.
    private String savedCenterURL() {
        if (!userDataContainFile.exists()) return null;
        try {
            String text = new String(Files.readAllBytes(userDataContainFile.toPath()), StandardCharsets.UTF_8);
            SaveData data = new Gson().fromJson(text, SaveData.class);
            return data == null ? null : data.getCenterURL();
        } catch (Exception e) {
            Log.d("MainActivity", "session file unreadable: " + e);
            return null;
        }
    }

    public long daysBetween(LocalDate from, LocalDate to) {
        return ChronoUnit.DAYS.between(from, to);
    }

    // The same wipe and inserts SplashActivity makes when it restores a user.
    public void resetData() {
        lcHelper.reset();
        lcOHelper.reset();
        myHelper.reset();
    }

    public void addDataIntoDB(Meter usage) {
        try {
            ContentValues values = new ContentValues();
            values.put("date", formatTimestampToKST(usage.getTime()));
            values.put("tkdydfid", usage.getData());
            myHelper.getWritableDatabase().insert("groupTBL", null, values);
            Log.d("Meter", usage.toString());
        } catch (Exception e) {
            Log.d("Meter", "추가 실패 " + usage);
        }
    }

    public void addDataIntoDB(Pressure leakCheck) {
        boolean inner = leakCheck.getInner();
        // 1 when the average inner and outer readings differ by at most 4000; an empty list gives 0.
        double diff = average(leakCheck.getData().getInList()) - average(leakCheck.getData().getOutList());
        int isSafe = diff >= -4000 && diff <= 4000 ? 1 : 0;
        try {
            ContentValues values = new ContentValues();
            values.put("date", formatTimestampToKST(leakCheck.getTime()));
            values.put("isSafe", isSafe);
            if (inner) lcHelper.getWritableDatabase().insert("leakcheckTable", null, values);
            else lcOHelper.getWritableDatabase().insert("leakcheckOutterTable", null, values);
            Log.d("Leak", String.valueOf(inner));
        } catch (Exception e) {
            Log.d("Leak", "추가 실패 " + leakCheck);
        }
    }

    private static double average(List<Integer> list) {
        return list.stream().mapToInt(Integer::intValue).average().orElse(Double.NaN);
    }

    private static String formatTimestampToKST(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.KOREA);
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        return sdf.format(new Date(timestamp));
    }

    public void setStatusBluetooth(String text) {
        navHeader.LoginInformationTextView.setText(text);
    }

    public void showNotification(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true);
        NotificationManagerCompat.from(this).notify(1, builder.build());
    }

    // An empty set styled as LeakcheckFragment.addChartData styles its "in" (blue) and "out" (red) sets.
    public LineDataSet createDataSet(boolean in, boolean inner) {
        int color = in ? Color.BLUE : Color.RED;
        LineDataSet dataSet = new LineDataSet(new ArrayList<Entry>(), in ? "in" : "out");
        dataSet.setColor(color);
        dataSet.setLineWidth(3f);
        dataSet.setCircleColor(color);
        dataSet.setDrawCircleHole(false);
        dataSet.setCircleRadius(1.5f);
        dataSet.setDrawValues(false);
        return dataSet;
    }

    private String[] bluetoothPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        }
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
    }

    private boolean bluetoothPermitted() {
        for (String permission : bluetoothPermissions()) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    // Asks for the missing permissions first, with the notifications' on 33 and later (not needed
    // for Bluetooth); once they are granted, asks to turn the adapter on.
    public void initBluetooth() {
        if (!bluetoothPermitted()) {
            List<String> permissions = new ArrayList<>(Arrays.asList(bluetoothPermissions()));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) permissions.add(Manifest.permission.POST_NOTIFICATIONS);
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), REQUEST_PERMISSIONS);
            return;
        }
        BluetoothAdapter adapter = getBluetoothAdapter();
        if (adapter != null && !adapter.isEnabled()) {
            startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
        }
    }

    // Whether an adapter exists, is on and may be used; request asks for what is missing.
    public boolean bluetoothCheck(boolean request) {
        BluetoothAdapter adapter = getBluetoothAdapter();
        boolean ok = adapter != null && adapter.isEnabled() && bluetoothPermitted();
        if (!ok && request) initBluetooth();
        return ok;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        BluetoothManager manager = getSystemService(BluetoothManager.class);
        return manager == null ? null : manager.getAdapter();
    }

    public boolean getBluetoothAvailable() {
        return bluetoothCheck(false);
    }

    // The registered gas timer's MAC address, or null when none is registered.
    public String getPairDevice() { return pairDevice; }
    public void setPairDevice(String mac) { pairDevice = mac; }

    public void savePairDevices() {
        getSharedPreferences("Data", MODE_PRIVATE).edit().putString("pairDevice", pairDevice).apply();
    }

    // The page where a gas timer can be bought.
    public String getStoreAddress() { return STORE_ADDRESS; }
}
