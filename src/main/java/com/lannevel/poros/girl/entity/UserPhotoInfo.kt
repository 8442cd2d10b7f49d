/*
 * Holds two photo lists, photos and task_images, both starting empty.
 */
package com.lannevel.poros.girl.entity

data class UserPhotoInfo(
    var photos: List<Photos> = ArrayList(),
    var task_images: List<Photos> = ArrayList()
) : BaseBean()
