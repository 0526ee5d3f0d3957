// Stands in for a default value of the merged ServiceHolder's kind 11 (unidentified library);
// nothing in the app reaches that kind.
package options

interface OptionValue
