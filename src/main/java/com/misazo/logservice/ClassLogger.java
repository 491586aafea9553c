/*
 * Builds log entries at five levels and stamps each with the logging class name, the calling
 * method, a trip id and the current coordinates held by the LogManager singleton. Each entry may
 * then be printed and stored in the local database. Every level method funnels into log(), which
 * reads the static LogManager.settings. LogManager.init must therefore have run before any logging
 * call.
 */
package com.misazo.logservice;

import com.misazo.logservice.database.dao.LogDao;
import com.misazo.logservice.interfaces.ILogger;
import com.misazo.logservice.model.LogEntry;
import com.misazo.logservice.model.levels.DebugLog;
import com.misazo.logservice.model.levels.ErrorLog;
import com.misazo.logservice.model.levels.FatalLog;
import com.misazo.logservice.model.levels.InfoLog;
import com.misazo.logservice.model.levels.WarningLog;

public class ClassLogger implements ILogger {

	/**
	 * Fully qualified class name, for example com.misazo.logservice.LogService.
	 */
	private String tag;
	
	public ClassLogger( Class clazz ){
		this.tag = clazz.getName();
	}
	
	/**
	 * Each logger has its own DAO, but all of them write into the one database handle returned by
	 * LogManager.getDatabase().
	 */
	private LogDao logDao = new LogDao();

	/**
	 * Only the first explicit trip id is used. debug("x", 7L, 9L) tags the entry with 7, while
	 * debug("x") passes an empty array and falls back to the manager's tripId.
	 */
	@Override
	public void log( LogEntry log, Long... tripIds ){
		
		log.setCodeClass( tag );
		if( tripIds != null && tripIds.length > 0 ) {
			log.setTripId( tripIds[0] );
		}
		else {
			log.setTripId( LogManager.getInstance().tripId );
		}
		log.setLatitude( LogManager.getInstance().latitude );
		log.setLongitude( LogManager.getInstance().longitude );
		
		// Printing does not depend on the storage check below, so an entry can be printed without
		// being stored, or stored without being printed.
		if( LogManager.settings.isShowLogs() ){
			log.print();
		}

		// Store in database only if logs are enabled
		if( LogManager.settings.isLoggingEnabled()
				&& log.getLevel() >= LogManager.settings.getMinLogLevelToSend() ) {
			// The level check means an entry below the configured minimum is never written and so
			// is never uploaded by LogService.
			this.logDao.insert( LogManager.getInstance().getDatabase(), log );
		}
	}
	
	/**
	 * Walks the current stack from the innermost frame outward and returns the method of the first
	 * frame whose class name starts with the configured package prefix. It returns an empty string
	 * when no frame matches.
	 */
	private String findCallerMethod(){
		for( StackTraceElement element : Thread.currentThread().getStackTrace() ) {
			if( element.getClassName().startsWith( LogManager.settings.getAppPackageName() ) ) {
				return element.getMethodName();
			}
		}
		
		return "";
	}
	
	@Override
	public void debug( String message, Long... tripIds ){
		log( new DebugLog( findCallerMethod(), message ), tripIds );
	}

	/**
	 * The Throwable and Exception overloads behave the same. For debug, info and warn, the
	 * exception is attached to the built entry, while error and fatal pass it to the constructor.
	 */
	@Override
	public void debug( String message, Throwable exception, Long... tripIds ){
		log( new DebugLog( findCallerMethod(), message ).setExceptionStackTrace( exception ), tripIds );
	}

	@Override
	public void debug( String message, Exception exception, Long... tripIds ){
		log( new DebugLog( findCallerMethod(), message ).setExceptionStackTrace( exception ), tripIds );
	}

	@Override
	public void info( String message, Long... tripIds ){
		log( new InfoLog( findCallerMethod(), message ), tripIds );
	}

	@Override
	public void info( String message, Throwable exception, Long... tripIds ){
		log( new InfoLog( findCallerMethod(), message ).setExceptionStackTrace( exception ), tripIds );
	}

	@Override
	public void info( String message, Exception exception, Long... tripIds ){
		log( new InfoLog( findCallerMethod(), message ).setExceptionStackTrace( exception ), tripIds );
	}

	@Override
	public void warn( String message, Long... tripIds ){
		log( new WarningLog( findCallerMethod(), message ), tripIds );
	}

	@Override
	public void warn( String message, Throwable exception, Long... tripIds ){
		log( new WarningLog( findCallerMethod(), message ).setExceptionStackTrace( exception ), tripIds );
	}

	@Override
	public void warn( String message, Exception exception, Long... tripIds ){
		log( new WarningLog( findCallerMethod(), message ).setExceptionStackTrace( exception ), tripIds );
	}

	@Override
	public void error( String message, Long... tripIds ){
		log( new ErrorLog( findCallerMethod(), message ), tripIds );
	}

	@Override
	public void error( String message, Throwable exception, Long... tripIds ){
		log( new ErrorLog( findCallerMethod(), message, exception ), tripIds );
	}

	@Override
	public void error( String message, Exception exception, Long... tripIds ){
		log( new ErrorLog( findCallerMethod(), message, exception ), tripIds );
	}

	@Override
	public void fatal( String message, Long... tripIds ){
		log( new FatalLog( findCallerMethod(), message ), tripIds );
	}

	@Override
	public void fatal( String message, Throwable exception, Long... tripIds ){
		log( new FatalLog( findCallerMethod(), message, exception ), tripIds );
	}

	@Override
	public void fatal( String message, Exception exception, Long... tripIds ){
		log( new FatalLog( findCallerMethod(), message, exception ), tripIds );
	}
}
