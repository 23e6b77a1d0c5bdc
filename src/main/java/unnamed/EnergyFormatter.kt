/*
 * Scales an energy amount given in kWh to GWh, MWh, Wh or kWh and formats it with two decimals.
 * All three functions use the same thresholds, so formatEnergyValue plus getEnergyUnit match
 * formatEnergy. Example: 2500 gives "2.50 MWh", 0.5 gives "500.00 Wh", 12 gives "12.00 kWh".
 */
package unnamed

import java.text.DecimalFormat

object EnergyFormatter {

    val formatter = DecimalFormat("0.00")

    fun formatEnergy(energyValue: Double): String {
        return when {
            energyValue >= 1000000 -> "${formatter.format(energyValue / 1000000)} GWh"
            energyValue >= 1000 -> "${formatter.format(energyValue / 1000)} MWh"
            // Checked after the larger thresholds, so zero and negative values also land here and
            // are shown in Wh.
            energyValue < 1 -> "${formatter.format(energyValue * 1000)} Wh"
            else -> "${formatter.format(energyValue)} kWh"
        }
    }

    fun formatEnergyValue(energyValue: Double): String {
        return when {
            energyValue >= 1000000 -> formatter.format(energyValue / 1000000)
            energyValue >= 1000 -> formatter.format(energyValue / 1000)
            energyValue < 1 -> formatter.format(energyValue * 1000)
            else -> formatter.format(energyValue)
        }
    }

    fun getEnergyUnit(energyValue: Double): String {
        return when {
            energyValue >= 1000000 -> "GWh"
            energyValue >= 1000 -> "MWh"
            energyValue < 1 -> "Wh"
            else -> "kWh"
        }
    }
}
