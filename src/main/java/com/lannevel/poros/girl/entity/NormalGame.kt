/*
 * Mutable holder for a game's icon, name and numeric _id.
 */
package com.lannevel.poros.girl.entity

class NormalGame {
    var icon: String? = null
    var name: String? = null
    var _id = 0
}
