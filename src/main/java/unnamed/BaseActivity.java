/*
 * Adds a layer of toolbar helpers over AreaHostActivity. initToolbar picks up an optional Toolbar
 * from the layout, and every later toolbar call does nothing when none was found. Titles set on
 * the activity reach the toolbar through onTitleChanged, and right-hand actions are added as
 * padded views placed at the toolbar's end. onCreate calls initSystemBarColor after the host's own
 * setup.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Base of the app's screens: a toolbar (the view with id {@code toolbar} in the screen's layout, when
 * it has one) with a title, a left icon and right-hand actions, plus a toast and a page name. It is an
 * AreaHostActivity, so the homepage fragments also run inside these screens.
 */
public class BaseActivity extends AreaHostActivity {

    protected Toolbar mToolBar;
    /** The screen's content view, bound by initToolbar. */
    protected View mPanelTopView;

    /** Binds the layout's toolbar; call after setContentView. */
    public void initToolbar() {
        mPanelTopView = findViewById(android.R.id.content);
        View view = findViewById(R.id.toolbar);
        // The instanceof test also covers a missing view and a view with that id that is not a
        // Toolbar; in both cases mToolBar stays null.
        if (view instanceof Toolbar) {
            mToolBar = (Toolbar) view;
            // Copies the activity's current title, since a title set before the toolbar was bound
            // never reached it.
            mToolBar.setTitle(getTitle());
        }
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs inside a subclass's super.onCreate, before that subclass calls setContentView, so
        // an override cannot rely on the subclass's own views.
        initSystemBarColor();
    }

    /** Colours the system bars of the screen; screens with their own bar colours override it. */
    protected void initSystemBarColor() {
    }

    /** The toolbar's navigation (left) icon. */
    public void setNavigationIcon(android.graphics.drawable.Drawable icon) {
        if (mToolBar != null) {
            mToolBar.setNavigationIcon(icon);
        }
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }

    public String getPageName() {
        // The runtime class name, so each subclass reports its own name.
        return getClass().getSimpleName();
    }

    public void setTitle(String title) {
        super.setTitle(title);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (mToolBar != null) {
            mToolBar.setTitle(title);
        }
    }

    public void setDisplayLeftFirstIcon(TitleBarIcon icon, View.OnClickListener listener) {
        if (mToolBar != null) {
            mToolBar.setNavigationIcon(icon.resId);
            mToolBar.setNavigationOnClickListener(listener);
        }
    }

    public void setDisplayLeftFirstIcon(View.OnClickListener listener) {
        setDisplayLeftFirstIcon(TitleBarIcon.BACK, listener);
    }

    public void setDisplayHomeAsUpEnabled() {
        // The back icon closes the screen through finishActivity, so a subclass that overrides
        // finishActivity changes this action as well.
        setDisplayLeftFirstIcon(TitleBarIcon.BACK, v -> finishActivity());
    }

    public void setDisplayHomeAsCancel(View.OnClickListener listener) {
        setDisplayLeftFirstIcon(TitleBarIcon.CANCEL, listener);
    }

    public ImageView setDisplayRightIconFirst(int resId, View.OnClickListener listener) {
        ImageView icon = new ImageView(this);
        icon.setImageResource(resId);
        icon.setOnClickListener(listener);
        // Each call adds another view and nothing removes earlier ones, so two calls show two
        // actions.
        addRight(icon);
        return icon;
    }

    public ImageView setDisplayRightIconFirst(IconType type, View.OnClickListener listener) {
        return setDisplayRightIconFirst(type.resId, listener);
    }

    public TextView setDisplayRightRedSave(View.OnClickListener listener) {
        TextView save = new TextView(this);
        save.setText(R.string.save);
        save.setTextColor(getResources().getColor(R.color.toolbar_save, getTheme()));
        save.setOnClickListener(listener);
        addRight(save);
        return save;
    }

    /** A plain right-hand text action in the toolbar. */
    public TextView setDisplayRightBlackText(View.OnClickListener listener) {
        TextView text = new TextView(this);
        // Opaque black as an ARGB value; the caller sets the text on the returned view.
        text.setTextColor(0xFF000000);
        text.setOnClickListener(listener);
        addRight(text);
        return text;
    }

    private void addRight(View view) {
        if (mToolBar != null) {
            // Horizontal padding only, from a dimension resource, while the view fills the
            // toolbar's full height.
            int pad = getResources().getDimensionPixelSize(R.dimen.toolbar_action_padding);
            view.setPadding(pad, 0, pad, 0);
            mToolBar.addView(view, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.MATCH_PARENT, Gravity.END));
        }
    }

    public void showToast(String message) {
        ToastUtils.showToast(this, message);
    }

    public void finishActivity() {
        finish();
    }
}
