// Stand-in for the B4J runtime class DatePickerWrapper: written from its callers in this project.
package anywheresoftware.b4j.objects;

import java.time.LocalDate;

import javafx.scene.control.DatePicker;

public class DatePickerWrapper extends NodeWrapper<DatePicker> {
    /** Selected day as ticks (ms at local midnight); today when nothing is selected. */
    public long getDateTicks() {
        LocalDate d = getObject().getValue();
        return NodeWrapper.ticks(d == null ? LocalDate.now() : d);
    }
}
