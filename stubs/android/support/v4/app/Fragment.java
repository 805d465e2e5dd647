// Stands in for the support library's Fragment: a framework android.app.Fragment whose callbacks
// also reach the shrunk hooks the app overrides.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

public class Fragment extends android.app.Fragment {

    public Fragment() {
    }

    // Framework callbacks: each calls the framework first, then the shrunk hook.

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        a(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        a(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        q();
    }

    @Override
    public void onPause() {
        super.onPause();
        r();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        e();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        s();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        c();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        e(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        a(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return a(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        a(requestCode, resultCode, data);
    }

    // Shrunk hooks (empty defaults that never call the framework names).

    public void a(Activity activity) {
    }

    public void a(Bundle savedInstanceState) {
    }

    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void a(View view, Bundle savedInstanceState) {
    }

    public void d(Bundle savedInstanceState) {
    }

    public void q() {
    }

    public void r() {
    }

    public void e() {
    }

    public void s() {
    }

    public void c() {
    }

    public void e(Bundle outState) {
    }

    public void a(Menu menu, MenuInflater inflater) {
    }

    public boolean a(MenuItem item) {
        return false;
    }

    public void a(int requestCode, int resultCode, Intent data) {
    }

    // Shrunk accessors and actions.

    public final ab i() {
        return (ab) getActivity();
    }

    public final String a(int resId) {
        return getString(resId);
    }

    public final Bundle h() {
        return getArguments();
    }

    public final Resources j() {
        return getResources();
    }

    public final void g(Bundle args) {
        setArguments(args);
    }

    public final void d(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    public final View p() {
        return getView();
    }

    public final boolean m() {
        return isAdded();
    }

    public final FragmentManager k() {
        return new FragmentManager(getFragmentManager());
    }

    public final void a(Intent intent) {
        startActivity(intent);
    }

    public final void a(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }
}
