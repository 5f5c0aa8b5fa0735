/*
 * Full-size canvas that shows one of three error views at a time: the exception message, its error
 * stack, or its list of solutions. All views are built once in the constructor, and
 * switchComponent swaps which one is attached as the single child, starting with the message.
 */
package com.velvilia.content.client.components.errorhandling;

import com.velvilia.content.shared.exceptions.ApplicationException;
import com.smartgwt.client.widgets.Canvas;

public class ErrorPresentationStack extends Canvas{

	public enum COMPONENT_TYPE{ERROR_MESSAGE, ERRORS_STACK, SOLUTIONS_LIST }
	
	private ErrorsMessageComponent errorsMessage;
	private ErrorsStack errorStack;
	private SolutionsList solutionsList;
	private Canvas lastChild;
	private ApplicationException exception;
	
	public ErrorPresentationStack(ApplicationException exception){
		this.exception = exception;
		setProperties();
		createComponents();
		switchComponent(COMPONENT_TYPE.ERROR_MESSAGE);
	}

	private void setProperties() {
    	setWidth100();
    	setHeight100();
	}
	
	private void createComponents() {
		errorsMessage = new ErrorsMessageComponent(exception.getMessage());
		errorStack = new ErrorsStack(exception.getExceptionsStack());
		// Without error-code info no solutions view exists, so switching to SOLUTIONS_LIST then
		// leaves the canvas empty.
		if (exception.getErrorCodeInfo() != null){
			solutionsList = new SolutionsList(exception.getErrorCodeInfo().getSolution());
		}
	}
	
	public void switchComponent( COMPONENT_TYPE componentType){
		// Detaches the current view first so that only one is shown at a time.
		if (lastChild != null){
			removeChild(lastChild);
		}
		
	    switch (componentType) {
	    case ERROR_MESSAGE:
	    	lastChild = errorsMessage;
	    	break;
	    case ERRORS_STACK:
	    	lastChild = errorStack;
	    	break;
	    case SOLUTIONS_LIST:
	    	lastChild = solutionsList;
	    	break;
	    default:
	    	lastChild = null;
	    }
	    if (lastChild != null){
	    	addChild(lastChild);
	    }
	}
}
