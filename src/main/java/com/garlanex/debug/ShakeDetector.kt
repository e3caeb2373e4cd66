/*
 * Watches the device accelerometer and opens DebugMainActivity whenever any axis reading goes past
 * a fixed threshold. register builds one listener lazily and attaches it to the default
 * accelerometer at UI rate. unregister detaches that same listener, so it must follow a register
 * call to have any effect.
 */
package com.garlanex.debug

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.abs

class ShakeDetector(private val context: Context) {
    /**
     * Compared against the absolute value of each axis separately, so the direction of the motion
     * does not matter. A device lying still reads about 9.8 on one axis from gravity and stays
     * below 17.
     */
    private val DEFAULT_THRESHOLD = 17f
    private var sensorListener: SensorEventListener? = null
    private var sensorManager: SensorManager? = null
    fun register() {
        if (sensorListener == null) {
            sensorListener = object : SensorEventListener {
                override fun onSensorChanged(event: SensorEvent) {
                    val sensorType = event.sensor.type
                    val values = event.values
                    if (sensorType == Sensor.TYPE_ACCELEROMETER) {
                        val ax = abs(values[0])
                        val ay = abs(values[1])
                        val az = abs(values[2])
                        if (ax > DEFAULT_THRESHOLD || ay > DEFAULT_THRESHOLD || az > DEFAULT_THRESHOLD) {
                            val intent = Intent(context, DebugMainActivity::class.java)
                            // NEW_TASK is required because the context may not be an Activity.
                            // SINGLE_TOP keeps repeated shakes from stacking copies of the
                            // activity while it is on top.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            context.startActivity(intent)
                        }
                    }
                }

                override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}
            }
        }
        // The manager is looked up again on every register call and kept so that unregister can
        // reach it.
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        sensorManager?.let {
            // On a device with no accelerometer, register returns here without attaching the
            // listener.
            val sensor = it.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) ?: return
            it.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI)
        }
    }

    fun unregister() {
        sensorManager?.unregisterListener(sensorListener)
    }
}
