package com.valdenix.ui.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.drakeet.multitype.ItemViewBinder
import java.lang.reflect.ParameterizedType

/**
 * A MultiType item binder whose holder carries a view binding: the binding class is the binder's
 * second type argument, inflated through its generated static inflate(inflater, parent, false).
 */
abstract class ViewBindingBinder<T, VB : ViewBinding> : ItemViewBinder<T, ViewBindingHolder<VB>>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewBindingHolder<VB> {
        var type: Class<*> = javaClass
        while (type.superclass != ViewBindingBinder::class.java) {
            type = type.superclass
        }
        @Suppress("UNCHECKED_CAST")
        val bindingClass = (type.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VB>
        val inflate = bindingClass.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        )
        @Suppress("UNCHECKED_CAST")
        return ViewBindingHolder(inflate.invoke(null, inflater, parent, false) as VB)
    }
}
