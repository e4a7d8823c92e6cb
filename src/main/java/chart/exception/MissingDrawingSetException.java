package chart.exception;

/**
 * Runtime exception signalling that no drawing data set has been
 * created yet.
 */
public class MissingDrawingSetException extends RuntimeException{

    /**
     * Fixed value, because the exception's serialized form never changes.
     */
    private static final long serialVersionUID = 1L;

    public MissingDrawingSetException(){
        // The message tells the caller which ChartData method to call first.
        super("Have to create a new drawing set first. Call ChartData's createNewDrawingDataSet() method");
    }
}
