package framework.home;

/**
 * Base of every list row; plain instances serve as row markers and are found with equals.
 */
public class BaseModel {
}
