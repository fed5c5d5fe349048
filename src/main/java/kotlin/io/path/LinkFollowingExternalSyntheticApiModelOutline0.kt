/*
 * Each function here forwards one call to a platform or Material Components method, or builds one
 * object, so callers reach these APIs through a plain static call. None keep state or need a call
 * order, and overloads sharing a name differ only in parameter types. The annotation sets the name
 * of the JVM class that holds them.
 */
@file:JvmName("LinkFollowing\$\$ExternalSyntheticApiModelOutline0")

package kotlin.io.path

import android.content.res.loader.ResourcesLoader
import android.graphics.drawable.Drawable
import android.view.ViewStructure
import android.view.WindowInsets
import android.view.autofill.AutofillId
import android.view.inspector.InspectionCompanion
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.navigation.NavigationBarItemView
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.textfield.TextInputLayout
import dalvik.system.DelegateLastClassLoader
import java.nio.file.FileSystemException

fun m(): ResourcesLoader {
    return ResourcesLoader()
}

/**
 * z is passed unchanged; true marks the bar as a keyboard navigation cluster.
 */
fun m(appBarLayout: AppBarLayout, z: Boolean) {
    appBarLayout.setKeyboardNavigationCluster(z)
}

fun m(appBarLayout: AppBarLayout): Drawable? {
    return appBarLayout.getForeground()
}

fun m(bottomAppBar: BottomAppBar, i: Int) {
    bottomAppBar.setOutlineAmbientShadowColor(i)
}

fun m(navigationBarItemView: NavigationBarItemView, z: Boolean) {
    navigationBarItemView.setDefaultFocusHighlightEnabled(z)
}

fun m(textInputLayout: TextInputLayout, viewStructure: ViewStructure?, i: Int) {
    textInputLayout.onProvideAutofillStructure(viewStructure, i)
}

/**
 * Empty body, so a call has no effect.
 */
fun m_3() {
}

fun `m$1`(bottomAppBar: BottomAppBar, i: Int) {
    bottomAppBar.setOutlineSpotShadowColor(i)
}

/**
 * Unlike the overload above, this asks for the virtual autofill structure; viewStructure and the
 * flags i pass through as given.
 */
fun `m$1`(textInputLayout: TextInputLayout, viewStructure: ViewStructure?, i: Int) {
    textInputLayout.onProvideAutofillVirtualStructure(viewStructure, i)
}

fun `m$1`() {
}

fun m(snackbarBaseLayout: BaseTransientBottomBar.SnackbarBaseLayout): WindowInsets? {
    return snackbarBaseLayout.getRootWindowInsets()
}

fun m(textInputLayout: TextInputLayout): AutofillId? {
    return textInputLayout.getAutofillId()
}

fun `m$2`() {
}

fun m_2(): InspectionCompanion.UninitializedPropertyMapException {
    return InspectionCompanion.UninitializedPropertyMapException()
}

/**
 * str is the class path searched before the parent classLoader.
 */
fun m(str: String?, classLoader: ClassLoader?): DelegateLastClassLoader {
    return DelegateLastClassLoader(str, classLoader)
}

/**
 * str becomes the file named by the exception.
 */
fun m(str: String?): FileSystemException {
    return FileSystemException(str)
}
