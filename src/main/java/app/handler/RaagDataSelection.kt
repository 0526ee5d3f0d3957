package app.handler

/** Marks the host that takes a raag pick from the raag sheet as the Raag screen. */
interface RaagDataSelection
