// Stand-in for the unserved xyz.mxlei mvvmx library: only the members this app calls.
package xyz.mxlei.mvvmx.base;

/**
 * Base of the data layer a view model may hold; the app keeps its data in DataRepository.
 */
public class BaseModel {
}
