/*
 * Extends the osmdroid MapView so it reports when a touch gesture ends and when the view is
 * resized, and exposes whether a finger is currently down. onTouchEvent sets the touching flag on
 * down and clears it on up or cancel. In every case, including a null event, it then passes the
 * event on to the base map handling.
 */
package ru.mibetec.map.osm

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import org.osmdroid.views.MapView

class OsmMapView(context: Context?, attrs: AttributeSet?)
	: MapView(context, attrs) {

	private var isTouching = false

	private val touchEndListeners = mutableListOf<TouchEndListener>()
	private val sizeChangeListeners = mutableListOf<SizeChangeListener>()

	fun addTouchEndListener(listener: TouchEndListener) {
		touchEndListeners.add(listener)
	}

	fun addSizeChangeListener(listener: SizeChangeListener) {
		sizeChangeListeners.add(listener)
	}

	fun isTouching() = isTouching

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		// Runs after the base class has applied the new size, and passes only the new width and
		// height.
		sizeChangeListeners.forEach { it.onSizeChanged3(w, h) }
	}

	override fun onTouchEvent(event: MotionEvent?): Boolean {
		when (event?.action) {
			MotionEvent.ACTION_DOWN -> {
				// Stops parent views, such as scroll containers, from taking over the gesture
				// while the map is dragged; this is released again when the gesture ends.
				requestDisallowInterceptTouchEvent(true)
				isTouching = true
			}
			MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
				requestDisallowInterceptTouchEvent(false)
				isTouching = false
				// Runs after the flag is cleared, so a listener that calls isTouching() sees
				// false.
				touchEndListeners.forEach { it.onTouchEnd() }
			}
		}

		return super.onTouchEvent(event)
	}

	interface TouchEndListener {
		fun onTouchEnd()
	}

	interface SizeChangeListener {
		fun onSizeChanged3(width: Int, height: Int)
	}
}
