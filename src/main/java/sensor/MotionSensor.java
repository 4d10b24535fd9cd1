/*
 * Gyroscope state whose system lookups are deferred. The listener it builds reacts to a reading
 * only by marking the sensor calibrated.
 */
package sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The gyroscope behind gyro control. Its listener is registered while the sensor is enabled and
 * in use; the first reading after enabling calibrates it.
 */
public final class MotionSensor {
    public boolean enabled;
    public boolean calibrated;
    public int activeCount;
    public final Lazy sensorManager;
    public final Lazy sensor;
    public final SensorEventListener listener;

    public MotionSensor(Context context) {
        // Nothing is looked up until first use, and reading sensor forces sensorManager;
        // getDefaultSensor returns null on a device without a gyroscope.
        this.sensorManager = LazyKt.lazy(() -> context.getSystemService(SensorManager.class));
        this.sensor = LazyKt.lazy(() -> ((SensorManager) sensorManager.getValue()).getDefaultSensor(Sensor.TYPE_GYROSCOPE));
        this.listener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Any reading sets the flag; the event's values are not read.
                calibrated = true;
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
    }
}
