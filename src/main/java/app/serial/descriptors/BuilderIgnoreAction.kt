/*
 * A SerialDescriptorBuilder action that leaves the builder unchanged.
 */
package app.serial.descriptors

internal val BuilderIgnoreAction: SerialDescriptorBuilder.() -> Unit = { Unit }
