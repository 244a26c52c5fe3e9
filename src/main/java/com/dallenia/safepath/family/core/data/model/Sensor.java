/*
 * Abstract base for a sensor reading with a current value, measured min and max, range min and
 * max, a list named resetMinMaxMeasuredValues and a unit string. Subclasses inherit equality,
 * hashing and a text form built from these fields. Every numeric field is a nullable Double, so a
 * missing value stays null rather than becoming zero.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.List;
import java.util.Objects;

public abstract class	Sensor
{
	public	Double			value;
	public	Double			minMeasuredValue;
	public	Double			maxMeasuredValue;
	public	Double			minRangeValue;
	public	Double			maxRangeValue;
	/**
	 * Compared and hashed as a List, so the order of its elements matters.
	 */
	public	List<String>	resetMinMaxMeasuredValues;
	public String			unit;

	//region equals, hashCode, toString
	@Override
	public boolean equals( Object o )
	{
		if( this == o )
		{
			return true;
		}

		// Uses getClass rather than instanceof, so two different subclasses never compare equal,
		// even with identical fields.
		if( null == o || getClass() != o.getClass() )
		{
			return false;
		}

		Sensor sensor = (Sensor)o;
		// The Double fields go through Double.equals: NaN equals NaN, and 0.0 differs from -0.0.
		return	Objects.equals( value, sensor.value )
			&&	Objects.equals( minMeasuredValue, sensor.minMeasuredValue )
			&&	Objects.equals( maxMeasuredValue, sensor.maxMeasuredValue )
			&&	Objects.equals( minRangeValue, sensor.minRangeValue )
			&&	Objects.equals( maxRangeValue, sensor.maxRangeValue )
			&&	Objects.equals( resetMinMaxMeasuredValues, sensor.resetMinMaxMeasuredValues )
			&&	Objects.equals( unit, sensor.unit );
	}

	@Override
	public int hashCode()
	{
		// Hashes all seven fields that equals compares; changing a field after the sensor is
		// placed in a HashSet, or used as a HashMap key, strands the entry.
		return Objects.hash( value, minMeasuredValue, maxMeasuredValue, minRangeValue, maxRangeValue, resetMinMaxMeasuredValues, unit );
	}

	@Override
	public String toString()
	{
		// The prefix is always "Sensor{", whichever subclass is printed.
		return new StringBuilder()
			.append( "Sensor{" )
			.append( "value=" ).append( value )
			.append( ", minMeasuredValue=" ).append( minMeasuredValue )
			.append( ", maxMeasuredValue=" ).append( maxMeasuredValue )
			.append( ", minRangeValue=" ).append( minRangeValue )
			.append( ", maxRangeValue=" ).append( maxRangeValue )
			.append( ", resetMinMaxMeasuredValues=" ).append( resetMinMaxMeasuredValues )
			.append( ", unit='" ).append( unit ).append( '\'' )
			.append( '}' )
			.toString();
	}
	//endregion

	//region accessors / mutators
	public Double getValue()
	{
		return value;
	}

	public void setValue( Double value )
	{
		this.value = value;
	}

	public Double getMinMeasuredValue()
	{
		return minMeasuredValue;
	}

	public void setMinMeasuredValue( Double minMeasuredValue )
	{
		this.minMeasuredValue = minMeasuredValue;
	}

	public Double getMaxMeasuredValue()
	{
		return maxMeasuredValue;
	}

	public void setMaxMeasuredValue( Double maxMeasuredValue )
	{
		this.maxMeasuredValue = maxMeasuredValue;
	}

	public Double getMinRangeValue()
	{
		return minRangeValue;
	}

	public void setMinRangeValue( Double minRangeValue )
	{
		this.minRangeValue = minRangeValue;
	}

	public Double getMaxRangeValue()
	{
		return maxRangeValue;
	}

	public void setMaxRangeValue( Double maxRangeValue )
	{
		this.maxRangeValue = maxRangeValue;
	}

	public List<String> getResetMinMaxMeasuredValues()
	{
		return resetMinMaxMeasuredValues;
	}

	public void setResetMinMaxMeasuredValues( List<String> resetMinMaxMeasuredValues )
	{
		this.resetMinMaxMeasuredValues = resetMinMaxMeasuredValues;
	}

	public String getUnit()
	{
		return unit;
	}

	public void setUnit( String unit )
	{
		this.unit = unit;
	}
	//endregion
}
