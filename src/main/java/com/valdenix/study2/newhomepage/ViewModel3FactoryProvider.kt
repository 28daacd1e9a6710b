/*
 * Singleton lambda that creates a new StudyCenterViewModel3Factory on every invocation, for use as
 * a view model factory provider.
 */
package com.valdenix.study2.newhomepage

import androidx.lifecycle.ViewModelProvider
import com.valdenix.study2.newhomepage.viewmodel.StudyCenterViewModel3Factory

internal object ViewModel3FactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return StudyCenterViewModel3Factory()
    }
}
