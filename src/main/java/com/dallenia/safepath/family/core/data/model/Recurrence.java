/*
 * Holds a list of days of the week, with equality and hashing handed to that list.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.List;
import java.util.Objects;

public class Recurrence
{
	public	List<DayOfWeek>	days;

	//region equals, hashCode
	@Override
	public boolean equals( Object o )
	{
		if( this == o )
		{
			return true;
		}

		if( o == null || Recurrence.class != o.getClass() )
		{
			return false;
		}

		Recurrence that = ( Recurrence )o;
		// List equality depends on order, so the same days in a different order make two
		// Recurrences unequal.
		return Objects.equals( days, that.days );
	}

	@Override
	public int hashCode()
	{
		return Objects.hash( days );
	}
	//endregion

	//region accessors / mutators
	public List<DayOfWeek> getDays()
	{
		return days;
	}

	public void setDays( List<DayOfWeek> days )
	{
		this.days = days;
	}
	//endregion
}
