/*
 * Stands in for lifecycle's ViewModelProvider under the shrunk name the Raag screen calls it by, and
 * for its get(modelClass) under the name create.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

typealias ViewModelFactory = ViewModelProvider

fun <T : ViewModel> ViewModelProvider.create(modelClass: Class<T>): T = get(modelClass)
