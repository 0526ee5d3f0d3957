// Stands in for lifecycle's ViewModelProvider under the shrunk name the custom pattern screen calls.
package provider

typealias ViewModelsProvider = androidx.lifecycle.ViewModelProvider
