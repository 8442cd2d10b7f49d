package app.analytics.sls

/**
 * 阿里SLS日志组件控制类
 */
class SlsLogger {
    companion object {
        /**
         * Nothing in this class assigns it, so it stays null until set from outside.
         */
        var instance: SlsLogger? = null
    }


}
