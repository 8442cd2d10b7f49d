package app.common.util

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType

/**
 * Marks the page being created as the current one, so what floats over pages (the red envelope)
 * shows on it.
 */
fun initActivity(activity: Activity) {
    RedEnvelopeRegistry.activityRef = WeakReference(activity)
}

/** The ViewBinding class that a BaseActivity, BaseBindingFragment or holder subclass is typed with. */
@Suppress("UNCHECKED_CAST")
fun <T : ViewBinding> Class<*>.getBindingClass(): Class<T> {
    var type: Class<*>? = this
    while (type != null) {
        val generic = type.genericSuperclass
        if (generic is ParameterizedType) {
            generic.actualTypeArguments.firstOrNull { it is Class<*> && ViewBinding::class.java.isAssignableFrom(it) }
                ?.let { return it as Class<T> }
        }
        type = type.superclass
    }
    throw IllegalArgumentException("$this is not typed with a ViewBinding")
}

/** Inflates the class's ViewBinding through its static inflate(LayoutInflater). */
fun Class<*>.inflateBinding(inflater: LayoutInflater): ViewBinding =
    getBindingClass<ViewBinding>().getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
