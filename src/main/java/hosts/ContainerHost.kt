package hosts

/** A screen that can host the TV volume connection (the smart remote screen). */
interface ContainerHost
