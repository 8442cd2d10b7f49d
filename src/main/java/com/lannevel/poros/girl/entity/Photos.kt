/*
 * Holds one photo's id, type, path and typeStr; equality compares all four.
 */
package com.lannevel.poros.girl.entity

data class Photos(var photo_id:String, var type:String, var path:String, var typeStr:String)
