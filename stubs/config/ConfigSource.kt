// Stands in for the source of the merged ServiceHolder's kind 11 (unidentified library); nothing
// in the app reaches that kind.
package config

interface ConfigSource
