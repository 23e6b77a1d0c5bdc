/*
 * Entries are declared LIST, WAITED, SKIP, so their ordinals are 0, 1 and 2.
 */
package com.tuya.smart.lighting.combo.bean

/** How the plan list is to be shown (show types 1, 2, other). */
enum class ComboDisplayStatus {
    LIST, WAITED, SKIP
}
