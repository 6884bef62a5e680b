package app.prinono.cars.items

/** One row of the cars sheet: uid is what selectCar is given back, name and regNum are shown. */
data class CarItem(val uid: String, val name: String, val regNum: String)
