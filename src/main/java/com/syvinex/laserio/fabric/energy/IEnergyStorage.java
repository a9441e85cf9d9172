/*
 * Integer energy contract with receive and extract calls that take a simulate flag, plus level,
 * capacity and direction queries.
 */
package com.syvinex.laserio.fabric.energy;

public interface IEnergyStorage {
    int receiveEnergy(int toReceive, boolean simulate);

    int extractEnergy(int toExtract, boolean simulate);

    int getEnergyStored();

    int getMaxEnergyStored();

    boolean canExtract();

    boolean canReceive();
}
