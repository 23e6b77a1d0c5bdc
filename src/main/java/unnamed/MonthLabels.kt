package unnamed

/**
 * 表示 labels of the month
 */
private val monthNames = hashMapOf(
    1f to "Jan",
    2f to "Feb",
    3f to "Mar",
    4f to "Apr",
    5f to "May",
    6f to "Jun",
    7f to "July",
    8f to "Aug",
    9f to "Sep",
    10f to "Oct",
    11f to "Nov",
    12f to "Dec"
)

/**
 * 表示 month of the number
 */
val monthNumbers = hashMapOf(
    1f to "01",
    2f to "02",
    3f to "03",
    4f to "04",
    5f to "05",
    6f to "06",
    7f to "07",
    8f to "08",
    9f to "09",
    10f to "10",
    11f to "11",
    12f to "12"
)
