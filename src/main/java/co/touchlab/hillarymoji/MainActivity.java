/*
 * Keeps this screen and OverlayService in step with the panel flag stored in AppPrefs. Each resume
 * reapplies the flag, registers a receiver that reapplies it whenever the hide action is
 * broadcast, and calls BootReceiver.scheduleAlarm. Each pause unregisters that receiver, so it
 * listens only while the screen is in the foreground.
 */
package co.touchlab.hillarymoji;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import co.touchlab.hillarymoji.data.AppPrefs;
import co.touchlab.hillarymoji.data.BootReceiver;

public class MainActivity extends AppCompatActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.got_it)
    Button gotIt;
    @BindView(R.id.drawer_toggle)
    Button toggle;
    @BindView(R.id.instructions)
    TextView instructions;

    /**
     * Non-null only between onResume and onPause.
     */
    private BroadcastReceiver hideReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs after setContentView so the annotated views exist; every field above is null until
        // then.
        ButterKnife.bind(this);

        title.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Exo2-ExtraBold.ttf"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // show panel if true
        showPanel(AppPrefs.getInstance(this).getShowPanel());

        IntentFilter filter = new IntentFilter();
        filter.addAction(getString(R.string.hide_action));
        hideReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the stored value at the moment the broadcast arrives; the intent's
                // contents are never read.
                showPanel(AppPrefs.getInstance(MainActivity.this).getShowPanel());
            }
        };
        registerReceiver(hideReceiver, filter);

        BootReceiver.scheduleAlarm(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (hideReceiver != null) {
            unregisterReceiver(hideReceiver);
            // Cleared so a pause without a new resume skips unregisterReceiver, which throws for a
            // receiver that is not registered.
            hideReceiver = null;
        }
    }

    @OnClick(R.id.got_it)
    protected void onGotItClick() {
        finish();
    }

    @OnClick(R.id.drawer_toggle)
    protected void onToggleClick() {
        // The value toggleShowPanel returns, not the old one, decides what is shown.
        showPanel(AppPrefs.getInstance(this).toggleShowPanel());
    }

    /**
     * True shows the got-it button, the swipe tip and a hide label and starts the service; false
     * reverses each of these.
     */
    private void showPanel(boolean show) {
        if(show) {
            gotIt.setVisibility(View.VISIBLE);
            instructions.setText(R.string.swipe_tip);
            toggle.setText(R.string.hide);
            startService(new Intent(this, OverlayService.class));
        } else {
            gotIt.setVisibility(View.GONE);
            instructions.setText(R.string.press_show);
            toggle.setText(R.string.show);
            stopService(new Intent(this, OverlayService.class));
        }
    }
}
