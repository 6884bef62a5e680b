package ru.aldera.hivetaxidriverapp.ribs.hitchhikecars

import android.app.Application
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.prinono.cars.PrinonoCarsView2
import app.prinono.cars.items.CarItem
import by.bertel.berteldriver.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.binding.PrinonoCarsBinding

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrinonoCarsViewTest {

    @Test
    fun eachRowShowsItsCarAndSelectsItsOwnUid() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val picked = ArrayList<String>()
        val model = object : PrinonoCarsView2 {
            override val carItems = listOf(CarItem("1-7", "Lada Vesta", "A 123"), CarItem("2-9", "Kia Rio", "B 456"))
            override fun selectCar(carId: String) { picked += carId }
            override fun goBack() {}
        }
        val binding = PrinonoCarsBinding.inflate(LayoutInflater.from(activity), FrameLayout(activity), false)
        PrinonoCarsView(binding, model, activity).onCreate()

        val second = binding.list.getChildAt(1)
        assertEquals("Kia Rio", second.findViewById<TextView>(R.id.carBrandModel).text)
        assertEquals("B 456", second.findViewById<TextView>(R.id.popup_reg_num).text)
        second.performClick()
        binding.list.getChildAt(0).performClick()
        assertEquals(listOf("2-9", "1-7"), picked)
    }
}
