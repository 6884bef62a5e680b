package app.cars

/** Order info's and the offer's name for the shift's car picker parent. */
typealias CarsParentComponent = cars.CarsParent
