package a.j.a;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's fragment, handed on to the Android framework's Fragment:
 * a(LayoutInflater, ViewGroup, Bundle) makes the view, k() gives its context, a(Intent) starts
 * an activity.
 */
public class d extends Fragment {

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    public final Context k() {
        return getActivity();
    }

    public void a(Intent intent) {
        startActivity(intent);
    }
}
