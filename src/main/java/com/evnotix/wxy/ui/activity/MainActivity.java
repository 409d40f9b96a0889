package com.evnotix.wxy.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.evnotix.wxy.R;
import com.evnotix.wxy.model.PublicIntent;
import com.evnotix.wxy.ui.push.PushBeanManager;

/**
 * The main screen. On opening it takes the jump target left waiting (a tapped start page or a
 * push) and opens it.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        PublicIntent target = PushBeanManager.getInstance().getPushManager();
        if (target != null) {
            PushBeanManager.getInstance().clearPushManager();
            Intent intent = PublicIntent.intentTo(this, target.skip_type, target.content, target.title);
            if (intent != null) {
                startActivity(intent);
            }
        }
    }
}
