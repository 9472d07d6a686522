/*
 * Gathers stateless static helpers that reach Android View and collection APIs on Material and
 * Stripe widgets through one object. Most helpers take the widget as the first parameter, forward
 * the other arguments unchanged to one platform call and return its result, so no call order is
 * needed. The file-level suppression lets the code name types and members that Kotlin would
 * otherwise reject as not visible, such as the nested snackbar layout type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")
package com.google.firebase

import android.content.res.loader.ResourcesLoader
import android.graphics.drawable.Drawable
import android.view.ViewStructure
import android.view.WindowInsets
import android.view.autofill.AutofillId
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.navigation.NavigationBarItemView
import com.google.android.material.search.SearchBar
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.textfield.TextInputLayout
import com.stripe.android.view.AddPaymentMethodView
import com.stripe.android.view.EmailEditText
import com.stripe.android.view.StripeEditText
import java.util.Comparator
import java.util.PriorityQueue

object TimestampExternalSyntheticApiModelOutline0 {
    @JvmStatic
    fun m(): ResourcesLoader {
        return ResourcesLoader()
    }

    @JvmStatic
    fun m(appBarLayout: AppBarLayout): Drawable? {
        // The result is nullable because a layout with no foreground drawable set returns null.
        return appBarLayout.getForeground()
    }

    @JvmStatic
    fun m(snackbarBaseLayout: BaseTransientBottomBar.SnackbarBaseLayout): WindowInsets? {
        // Returns null while the snackbar layout is not attached to a window.
        return snackbarBaseLayout.getRootWindowInsets()
    }

    @JvmStatic
    fun m(textInputLayout: TextInputLayout): AutofillId? {
        return textInputLayout.getAutofillId()
    }

    @JvmStatic
    fun <T> m(comparator: Comparator<in T>): PriorityQueue<T> {
        // The head of the returned queue is the least element under the comparator; `in T` accepts
        // a comparator written for a supertype of T.
        return PriorityQueue(comparator)
    }

    @JvmStatic
    fun m_2() {
    }

    @JvmStatic
    fun m(appBarLayout: AppBarLayout, z: Boolean) {
        appBarLayout.setKeyboardNavigationCluster(z)
    }

    @JvmStatic
    fun m(bottomAppBar: BottomAppBar, i: Int) {
        bottomAppBar.setOutlineAmbientShadowColor(i)
    }

    @JvmStatic
    fun m(navigationBarItemView: NavigationBarItemView, z: Boolean) {
        navigationBarItemView.setDefaultFocusHighlightEnabled(z)
    }

    @JvmStatic
    fun m(searchBar: SearchBar, f: Float, f2: Float, f3: Float, f4: Float) {
        searchBar.setHandwritingBoundsOffsets(f, f2, f3, f4)
    }

    @JvmStatic
    fun m(searchBar: SearchBar, runnable: Runnable) {
        searchBar.setHandwritingDelegatorCallback(runnable)
    }

    @JvmStatic
    fun m(textInputLayout: TextInputLayout, i: Int) {
        textInputLayout.setImportantForAutofill(i)
    }

    @JvmStatic
    fun m(textInputLayout: TextInputLayout, viewStructure: ViewStructure, i: Int) {
        textInputLayout.onProvideAutofillStructure(viewStructure, i)
    }

    @JvmStatic
    fun m(addPaymentMethodView: AddPaymentMethodView, i: Int) {
        addPaymentMethodView.setAccessibilityTraversalBefore(i)
    }

    @JvmStatic
    fun m(emailEditText: EmailEditText, strArr: Array<String>) {
        // The spread operator passes the array's elements as the vararg hint list.
        emailEditText.setAutofillHints(*strArr)
    }

    @JvmStatic
    fun m(stripeEditText: StripeEditText, strArr: Array<String>) {
        stripeEditText.setAutofillHints(*strArr)
    }

    @JvmStatic
    fun `m$1`() {
    }

    @JvmStatic
    fun `m$1`(bottomAppBar: BottomAppBar, i: Int) {
        bottomAppBar.setOutlineSpotShadowColor(i)
    }

    @JvmStatic
    fun `m$1`(textInputLayout: TextInputLayout, viewStructure: ViewStructure, i: Int) {
        textInputLayout.onProvideAutofillVirtualStructure(viewStructure, i)
    }
}
