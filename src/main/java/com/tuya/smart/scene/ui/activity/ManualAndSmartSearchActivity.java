/*
 * Hosts ManualAndSmartSearchFragment under a search box and turns each accepted editor action into
 * a search on that fragment. The type and default backgrounds come from the launch intent, are
 * forwarded to the fragment, and the type picks the hint and empty texts. A scene update listener
 * registered with the home SDK repeats the last keyword's search when scenes change, and onDestroy
 * unregisters it. setEmptyVisible swaps between the results container and the empty message, and
 * resources are served through a context wrapped by DynamicResource.
 */
package com.tuya.smart.scene.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.dynamic.resource.DynamicResource;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scene.ui.fagment.ManualAndSmartSearchFragment;
import com.tuya.smart.sdk.api.ISmartUpdateListener;

import java.util.ArrayList;
import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.AreaHostActivity;
import unnamed.LogUtils;
import unnamed.R;

/**
 * Search screen for scenes. Type 0 (manual) and type 2 (smart) pick different hints and empty
 * texts; the search text itself lives in ManualAndSmartSearchFragment.
 */
public class ManualAndSmartSearchActivity extends AreaHostActivity implements View.OnClickListener {

    private int type;
    private ManualAndSmartSearchFragment searchFragment;
    /**
     * Replaced in onCreate by the intent extra, which is null when the extra is absent; onDestroy
     * clears it and drops the reference.
     */
    public ArrayList<String> defaultBackgrounds = new ArrayList<>();
    private View container;
    private View emptyIcon;
    private TextView emptyTips;
    private EditText searchInput;
    /**
     * Last non-empty keyword accepted by the editor action, reused when scenes update.
     */
    public String searchKeyword = "";
    /**
     * Time of the last accepted editor action, used to ignore repeats within 1800 ms.
     */
    private long lastSearchTime = 0;
    private Function1<String, Unit> keywordCallback;

    private ISmartUpdateListener smartUpdateListener = new ISmartUpdateListener() {
        @Override
        public void onSmartUpdateListener() {
            // Repeats the search only once the user has searched with a non-empty keyword.
            if (!TextUtils.isEmpty(searchKeyword))
                keywordCallback.invoke(searchKeyword);
        }

        @Override
        public void onCollectionsUpdateListener() {

        }
    };

    public static void start(Context context, int type, ArrayList<String> defaultBackgrounds) {
        // Only types 0 and 2 launch the screen; any other type is logged and ignored.
        if (type != 0 && type != 2) {
            LogUtils.e("ManualAndSmartSearchActivity", "skip args: type is error");
            return;
        }

        Intent intent = new Intent(context, ManualAndSmartSearchActivity.class);
        intent.putExtra("type", type);
        intent.putStringArrayListExtra("bgs", defaultBackgrounds);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_and_smart_search);

        // Type and backgrounds are read before initViews, which copies them into the fragment
        // arguments and picks the texts from the type.
        this.type = getIntent().getIntExtra("type", 0);
        this.defaultBackgrounds = getIntent().getStringArrayListExtra("bgs");
        initViews();

        // Each keyword starts a fresh search, whatever the type.
        if (type == 0) {
            keywordCallback = new Function1<String, Unit>() {
                @Override
                public Unit invoke(String s) {
                    if (searchFragment != null)
                        searchFragment.searchDevices(s);
                    return null;
                }
            };
        } else {
            keywordCallback = new Function1<String, Unit>() {
                @Override
                public Unit invoke(String s) {
                    if (searchFragment != null)
                        searchFragment.searchDevices(s);
                    return null;
                }
            };
        }
        // Paired with the unregister call in onDestroy.
        registerSmartListener();

    }

    private void initViews() {
        container = findViewById(R.id.framelayout);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        searchFragment = new ManualAndSmartSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putStringArrayList("defaultbgs", defaultBackgrounds);
        searchFragment.setArguments(bundle);
        // replace rather than add keeps a single search fragment in the frame.
        transaction.replace(R.id.framelayout, searchFragment);
        transaction.commit();
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        emptyIcon = findViewById(R.id.iv_empty_icon);
        emptyTips = findViewById(R.id.tv_empty_tips);
        searchInput = findViewById(R.id.et_search);

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                long t = Calendar.getInstance().getTimeInMillis();
                // Example: with lastSearchTime at 10000, an action at 11000 is dropped and one at
                // 12000 is accepted. The time is recorded even when the text is empty, so an empty
                // submit also starts a new 1800 ms window.
                if (t - lastSearchTime > 1800) {
                    lastSearchTime = t;
                    String keyword = v.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        searchKeyword = keyword;
                        keywordCallback.invoke(keyword);
                    }

                }
                // Returns true so the editor action counts as handled, including when it is
                // dropped.
                return true;
            }
        });

        if (type == 0) {
            searchInput.setHint(R.string.ty_lamp_schedule_search_holder);
            emptyTips.setText(R.string.ty_lamp_schedule_search_empty);
        } else {
            searchInput.setHint(R.string.ty_lamp_linkage_search_holder);
            emptyTips.setText(R.string.ty_lamp_linkage_search_empty);
        }
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        if (v.getId() == R.id.tv_cancel) {
            finish();
        }
    }

    public void setEmptyVisible(boolean visible) {
        if (visible) {
            // INVISIBLE keeps each view's layout space, so switching between results and the empty
            // state does not shift the layout.
            container.setVisibility(View.INVISIBLE);
            emptyIcon.setVisibility(View.VISIBLE);
            emptyTips.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.VISIBLE);
            emptyIcon.setVisibility(View.INVISIBLE);
            emptyTips.setVisibility(View.INVISIBLE);
        }
    }

    private void registerSmartListener() {
        TuyaHomeSdk.getSceneManagerInstance().registerSmartUpdateListener(smartUpdateListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The field is cleared after unregistering, so the null check skips a second unregister.
        if (smartUpdateListener != null) {
            TuyaHomeSdk.getSceneManagerInstance().unRegisterSmartUpdateListener(smartUpdateListener);
            this.smartUpdateListener = null;
        }

        if (defaultBackgrounds != null) {
            defaultBackgrounds.clear();
            defaultBackgrounds = null;
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with DynamicResource before the activity uses it.
        super.attachBaseContext(DynamicResource.wrapContext(newBase));
    }

    @Override
    public Resources getResources() {
        // Returns the wrapped base context's resources, so lookups such as the hint and empty
        // texts go through the DynamicResource wrapper.
        return getBaseContext().getResources();
    }
}
