package app.evbefen.services

/** A check that stays true while the work it guards may go on (session, job, request still current). */
typealias BackAction = () -> Boolean
