// Stand-in for the platform app framework's base fragment: names for tracking, a root view that can be handed in,
// the page title, the toolbar with its menu icon, and toasts.
package com.tuyasmart.stencil.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import unnamed.ToolbarMenuType;

public class BaseFragment extends Fragment {
    protected View rootView;
    private Toolbar toolbar;
    private CharSequence title;

    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    public String getPageName() {
        return getFragmentName();
    }

    public String getFragmentTag() {
        return getFragmentName();
    }

    public String getPageTag() {
        return getPageName();
    }

    /** Called when the page leaves its host (tab switched away or detached). */
    public void onPageDetach() {
    }

    @Override
    public void onDetach() {
        super.onDetach();
        onPageDetach();
    }

    /** A root view made elsewhere; onCreateView returns it when set. */
    public void setRootView(View view) {
        rootView = view;
    }

    public void bindView(View view) {
        rootView = view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        if (toolbar == null) {
            initToolbar(view);
        }
    }

    public void setTitle(String text) {
        title = text;
        if (toolbar != null) {
            toolbar.setTitle(text);
        }
    }

    public CharSequence getTitle() {
        return title;
    }

    /** Finds the toolbar in the given view. */
    public void initToolbar(View view) {
        toolbar = findToolbar(view);
        if (toolbar != null && title != null) {
            toolbar.setTitle(title);
        }
    }

    private static Toolbar findToolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Toolbar found = findToolbar(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    private ImageView toolbarImage(String idName) {
        if (toolbar == null) {
            return null;
        }
        int id = getResources().getIdentifier(idName, "id", requireContext().getPackageName());
        View existing = id == 0 ? null : toolbar.findViewById(id);
        if (existing instanceof ImageView) {
            return (ImageView) existing;
        }
        ImageView icon = new ImageView(requireContext());
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        toolbar.addView(icon, new Toolbar.LayoutParams(size, size, android.view.Gravity.END));
        return icon;
    }

    /** The first menu icon of the toolbar, shown and wired to the listener; the type tells what it is for. */
    public void setToolbarMenu(ToolbarMenuType type, View.OnClickListener listener) {
        ImageView icon = toolbarImage("iv_menu_first");
        if (icon == null) {
            return;
        }
        icon.setContentDescription(type.name());
        icon.setVisibility(View.VISIBLE);
        icon.setOnClickListener(listener);
    }

    /** The icon of the page's toolbar (the view with id toolbar_icon when the layout has one). */
    public ImageView setupToolbarIcon(View.OnClickListener listener) {
        if (toolbar == null && rootView != null) {
            initToolbar(rootView);
        }
        ImageView icon = toolbarImage("toolbar_icon");
        if (icon != null) {
            icon.setVisibility(View.VISIBLE);
            icon.setOnClickListener(listener);
        }
        return icon;
    }

    public void showToast(String text) {
        if (getContext() != null && text != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int textRes) {
        if (getContext() != null) {
            Toast.makeText(getContext(), textRes, Toast.LENGTH_SHORT).show();
        }
    }
}
