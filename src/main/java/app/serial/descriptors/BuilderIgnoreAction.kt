package app.serial.descriptors

/**
 * A builder block that adds nothing and leaves the builder unchanged.
 */
val BuilderIgnoreAction: SerialDescriptorBuilder.() -> Unit = { Unit }
