package exposure.data

/**
 * The settings type a ViewExposureData carries; each kind of exposure tracking has its own.
 */
interface ExposureConfig
