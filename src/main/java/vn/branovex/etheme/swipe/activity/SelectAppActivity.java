/*
 * Hosts a SelectAppDialog shown as a fragment and acts as its OnSelectAppCallback. The select and
 * unselect callbacks do nothing here, and onFinishParent closes the activity.
 */
package vn.branovex.etheme.swipe.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import vn.branovex.etheme.swipe.listener.OnSelectAppCallback;
import vn.branovex.etheme.swipe.model.BaseIcon;
import vn.branovex.etheme.swipe.popup.SelectAppDialog;

public class SelectAppActivity extends FragmentActivity implements OnSelectAppCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new SelectAppDialog(this).show(getSupportFragmentManager(), "Dialog Fragment");
    }

    @Override
    protected void onDestroy() {
        // Before teardown it requests garbage collection twice; freeMemory only returns a figure
        // and changes nothing.
        Runtime.getRuntime().freeMemory();
        Runtime.getRuntime().gc();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    @Override
    public void onSelectApp(BaseIcon baseIcon) {

    }

    @Override
    public void onUnSelectApp(BaseIcon baseIcon) {

    }

    @Override
    public void onFinishParent() {
        finish();
    }
}
